/*
 * Stores one SOURCE value where the first non-null write wins; getSource returns null until
 * setSource is first called.
 */
package com.selbevo.services.source;

import com.selbevo.services.AppService;
import com.selbevo.services.Services;

public class SourceService extends AppService implements ISourceService {
    private SOURCE source;

    public SourceService(Services services) {
        super(services);
    }

    @Override
    public void setSource(SOURCE source) {
        // Later calls are ignored: setSource(ICON) then setSource(FACEBOOK) leaves ICON, while
        // setSource(null) leaves the slot open.
        if(this.source == null) {
            this.source = source;
        }
    }

    @Override
    public SOURCE getSource() {
        return this.source;
    }


    public enum SOURCE {
        FACEBOOK,
        NOTIFICATION,
        ICON
    }
}
