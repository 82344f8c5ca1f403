/*
 * native-lib: the app's JNI library. MainActivity.initNativeEnv() prepares it once; StringUtil's
 * encodeNative1 encodes a text through util.JniHelper.encode1 (compress, then Base64).
 */
#include <jni.h>

static jclass helperClass;
static jmethodID encodeMethod;

static int prepare(JNIEnv *env) {
    if (helperClass != NULL) {
        return 0;
    }
    jclass local = (*env)->FindClass(env, "com/brivatra/job/util/JniHelper");
    if (local == NULL) {
        return -1;
    }
    encodeMethod = (*env)->GetStaticMethodID(env, local, "encode1", "([B)[B");
    if (encodeMethod == NULL) {
        return -1;
    }
    helperClass = (*env)->NewGlobalRef(env, local);
    (*env)->DeleteLocalRef(env, local);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_brivatra_job_activity_MainActivity_initNativeEnv(JNIEnv *env, jobject thiz) {
    return prepare(env);
}

JNIEXPORT jbyteArray JNICALL
Java_com_brivatra_job_util_StringUtil_encodeNative1(JNIEnv *env, jclass clazz, jstring detailData) {
    if (detailData == NULL || prepare(env) != 0) {
        return NULL;
    }
    jclass stringClass = (*env)->GetObjectClass(env, detailData);
    jmethodID getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
    jstring charset = (*env)->NewStringUTF(env, "UTF-8");
    jbyteArray plain = (jbyteArray) (*env)->CallObjectMethod(env, detailData, getBytes, charset);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    return (jbyteArray) (*env)->CallStaticObjectMethod(env, helperClass, encodeMethod, plain);
}
