package com.zenvivo.android.b2c.falcon.api.feedback

/**
 * Marker for classes that expose Falcon APIs.
 */
interface IFalconComponent
