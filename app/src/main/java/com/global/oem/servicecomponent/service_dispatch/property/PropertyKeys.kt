/*
 * Holds string key names for properties, grouped by prefix into app version, performance, elk,
 * monitor, log and ugc entries.
 */
package com.global.oem.servicecomponent.service_dispatch.property

/**
 * 属性键定义
 */
object PropertyKeys {
    @JvmField
    val appSvnVersion: String = "app_svn_version"
    @JvmField
    val appVersionName: String = "app_version_name"
    @JvmField
    val appletVersion: String = "applet_version"

    @JvmField
    val performanceWhiteFileName: String = "performance_white_file_name";
    @JvmField
    val performanceWebviewPathSuffix: String = "performance_webvew_path_suffix";

    /**
     * String keys compare case-sensitively, so the mixed-case AInvest key values below must be
     * matched exactly.
     */
    @JvmField
    val elkBusinessAppId: String = "elk_business_app_id"
    @JvmField
    val elkBusinessLogFilePath: String = "elk_business_log_file_path"
    @JvmField
    val elkTraceLogFilePath: String = "elk_trace_log_file_path"
    @JvmField
    val elkAInvestAppId: String = "elk_AInvest_app_id"
    @JvmField
    val elkAInvestLogFilePath: String = "elk_AInvest_log_file_path"
    @JvmField
    val elkServerUrl: String = "elk_server_url"

    @JvmField
    val monitorAppId: String = "monitor_app_id"
    @JvmField
    val monitorMetricUploadUrl: String = "monitor_metric_upload_url"
    @JvmField
    val monitorErrorUploadUrl: String = "monitor_error_upload_url"
    @JvmField
    val monitorBaseInfoUploadUrl: String = "monitor_base_info_upload_url"
    @JvmField
    val monitorThresholdConfigUrl: String = "monitor_threshold_config_url"
    @JvmField
    val monitorSwitchConfigUrl: String = "monitor_switch_config_url"

    @JvmField
    val logIsDebug: String = "log_is_debug"
    @JvmField
    val logEnableWriteFile: String = "log_enable_write_file"
    @JvmField
    val logUploadUrl: String = "log_upload_url"
    @JvmField
    val logFilenamePrefix: String = "log_filename_prefix"
    /**
     * Only the key name is defined here; this object holds no key material.
     */
    @JvmField
    val logEncryptPublicKey: String = "log_encrypt_public_key"

    @JvmField
    val ugcServiceBaseUrl: String = "ugc_service_base_url"
}
