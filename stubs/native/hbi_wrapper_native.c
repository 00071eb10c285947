/*
 * Stand-in for the analytics library's native part, hbi-wrapper-native: it keeps the activity and
 * the two storage folders that HAInterface hands it, and does nothing more.
 */
#include <jni.h>
#include <string.h>

static jobject context;
static char files_dir[4096];
static char static_dir[4096];

static void copy_path(JNIEnv *env, jstring path, char *out)
{
    const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
    strncpy(out, chars, 4095);
    (*env)->ReleaseStringUTFChars(env, path, chars);
}

JNIEXPORT void JNICALL Java_com_midara_hbilib_HAInterface_nativeSetContext(JNIEnv *env, jclass cls, jobject act)
{
    if (context != NULL) {
        (*env)->DeleteGlobalRef(env, context);
    }
    context = (*env)->NewGlobalRef(env, act);
}

JNIEXPORT void JNICALL Java_com_midara_hbilib_HAInterface_nativeInitStorage(JNIEnv *env, jclass cls, jstring filesDir, jstring staticDir)
{
    copy_path(env, filesDir, files_dir);
    copy_path(env, staticDir, static_dir);
}
