/*
 * Stand-in for the app's native library "native-lib", which SplashScreen loads with
 * System.loadLibrary("native-lib"). The real library hands back the privacy policy address;
 * this one returns whatever the Java system property "privacy.url" holds, or "" when it is unset.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_world_media_music_player_SplashScreen_stringFromJNIPrivacy(JNIEnv *env, jclass clazz)
{
    (void) clazz;
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system == NULL)
        return NULL; /* exception pending */
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;)Ljava/lang/String;");
    if (getProperty == NULL)
        return NULL; /* exception pending */
    jstring key = (*env)->NewStringUTF(env, "privacy.url");
    if (key == NULL)
        return NULL; /* exception pending */
    jobject value = (*env)->CallStaticObjectMethod(env, system, getProperty, key);
    (*env)->DeleteLocalRef(env, key);
    (*env)->DeleteLocalRef(env, system);
    if ((*env)->ExceptionCheck(env))
        return NULL;
    if (value == NULL)
        return (*env)->NewStringUTF(env, "");
    return (jstring) value;
}
