/*
 * Seven constants, one for each kind of device or app detail.
 */
package app.device;

public enum DeviceInfoType {
    DEVICE_TYPE,
    DEVICE_VERSION,
    APP_NAME,
    DEVICE_SYSTEM_VERSION,
    DEVICE_LANGUAGE,
    DEVICE_TIME_ZONE,
    DEVICE_ROOTED_OR_NOT,
}
