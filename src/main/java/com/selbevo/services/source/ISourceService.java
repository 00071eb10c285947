/*
 * Declares getting and setting a single SOURCE value held by an implementation.
 */
package com.selbevo.services.source;

public interface ISourceService {
    public SourceService.SOURCE getSource();
    public void setSource(SourceService.SOURCE source);
}
