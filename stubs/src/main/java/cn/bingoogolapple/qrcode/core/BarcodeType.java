/*
 * Stand-in for BGAQRCode (cn.bingoogolapple; no registry serves it). QR codes are made and read
 * with ZXing (served); scanning through the camera is a device that is not rebuilt: opening the
 * camera reports an error to the delegate.
 */
package cn.bingoogolapple.qrcode.core;

/** Which codes a scan looks for. */
public enum BarcodeType {
    ALL, ONE_DIMENSION, TWO_DIMENSION, ONLY_QR_CODE, ONLY_CODE_128, ONLY_EAN_13, HIGH_FREQUENCY, CUSTOM
}
