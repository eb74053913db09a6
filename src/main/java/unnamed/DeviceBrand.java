/*
 * Collects lowercase device brand name strings as constants on an annotation type for shared
 * reference.
 */
package unnamed;

public @interface DeviceBrand {
    String DEVICE_XIAOMI = "xiaomi";
    String DEVICE_MI = "mi";
    String DEVICE_REDMI = "redmi";
    String DEVICE_OPPO = "oppo";
    String DEVICE_NOVA = "nova";
    String DEVICE_HUAWEI = "huawei";
    String DEVICE_HONOR = "honor";
    String DEVICE_REALME = "realme";
    String DEVICE_VIVO = "vivo";
    String DEVICE_ONEPLUS = "oneplus";
}
