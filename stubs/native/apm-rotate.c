/*
 * Stand-in for the native renderer library apm-rotate, for this build only. It renders nothing.
 * RotateJniHelper: init keeps the view it is given, setCurrentUid records the camera to show and,
 * when that camera differs from the one shown, reports the finished switch at once by calling the
 * view's onNativeCameraSwitchCompleted(int) (the first camera after init is also reported through
 * onNativeFirstBigStreamCome(int)); enableRotate keeps its flag and destroyView lets the view go.
 * DisplayRender: nativeInit returns a non-zero handle, nativeProcess does nothing and nativeRelease
 * frees the handle.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static jobject view_ref = NULL;
static jint current_uid = 0;
static int has_current = 0;
static int first_stream_reported = 0;
static jboolean rotate_enabled = JNI_TRUE;

typedef struct {
    jint width;
    jint height;
} render_engine;

static void call_view(JNIEnv *env, jobject view, const char *name, jint uid) {
    jclass cls = (*env)->GetObjectClass(env, view);
    jmethodID method = (*env)->GetMethodID(env, cls, name, "(I)V");
    if (method != NULL) {
        (*env)->CallVoidMethod(env, view, method, uid);
    } else {
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, cls);
}

JNIEXPORT void JNICALL Java_cytetia_videorotate_RotateJniHelper_init(JNIEnv *env, jclass clazz, jobject surface) {
    pthread_mutex_lock(&lock);
    if (view_ref != NULL) {
        (*env)->DeleteGlobalRef(env, view_ref);
        view_ref = NULL;
    }
    if (surface != NULL) {
        view_ref = (*env)->NewGlobalRef(env, surface);
    }
    has_current = 0;
    current_uid = 0;
    first_stream_reported = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_cytetia_videorotate_RotateJniHelper_destroyView(JNIEnv *env, jclass clazz) {
    pthread_mutex_lock(&lock);
    if (view_ref != NULL) {
        (*env)->DeleteGlobalRef(env, view_ref);
        view_ref = NULL;
    }
    has_current = 0;
    current_uid = 0;
    first_stream_reported = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_cytetia_videorotate_RotateJniHelper_setCurrentUid(JNIEnv *env, jclass clazz, jint uid) {
    jobject view = NULL;
    int switched = 0;
    int first = 0;
    pthread_mutex_lock(&lock);
    if (!has_current || current_uid != uid) {
        has_current = 1;
        current_uid = uid;
        switched = 1;
        if (!first_stream_reported) {
            first_stream_reported = 1;
            first = 1;
        }
        if (view_ref != NULL) {
            view = (*env)->NewLocalRef(env, view_ref);
        }
    }
    pthread_mutex_unlock(&lock);
    if (view == NULL) {
        return;
    }
    if (first) {
        call_view(env, view, "onNativeFirstBigStreamCome", uid);
    }
    if (switched && !(*env)->ExceptionCheck(env)) {
        call_view(env, view, "onNativeCameraSwitchCompleted", uid);
    }
    (*env)->DeleteLocalRef(env, view);
}

JNIEXPORT void JNICALL Java_cytetia_videorotate_RotateJniHelper_enableRotate(JNIEnv *env, jclass clazz, jboolean enabled) {
    pthread_mutex_lock(&lock);
    rotate_enabled = enabled;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jlong JNICALL Java_cytetia_videorotate_DisplayRender_nativeInit(JNIEnv *env, jobject thiz, jobject surface, jint width, jint height) {
    render_engine *engine = (render_engine *) calloc(1, sizeof(render_engine));
    if (engine == NULL) {
        return 0;
    }
    engine->width = width;
    engine->height = height;
    return (jlong) (intptr_t) engine;
}

JNIEXPORT void JNICALL Java_cytetia_videorotate_DisplayRender_nativeProcess(JNIEnv *env, jobject thiz) {
}

JNIEXPORT void JNICALL Java_cytetia_videorotate_DisplayRender_nativeRelease(JNIEnv *env, jobject thiz, jlong handle) {
    if (handle != 0) {
        free((void *) (intptr_t) handle);
    }
}
