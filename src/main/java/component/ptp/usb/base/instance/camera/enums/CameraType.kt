package component.ptp.usb.base.instance.camera.enums

/**
 *相机品牌
 */
enum class CameraType {
    //索尼相机
    SONY,

    //佳能相机
    CANON,

    //尼康相机
    NIKON
}
