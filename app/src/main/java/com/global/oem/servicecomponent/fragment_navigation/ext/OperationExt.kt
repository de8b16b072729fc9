/*
 * Extension setters that add path segments to a JumpOperation and fill its argument Bundle before
 * it is navigated. The setters for primitive wrappers skip a null value, so the key stays absent,
 * while the reference-type setters pass null straight to the Bundle.
 */
package com.global.oem.servicecomponent.fragment_navigation.ext

import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import com.global.oem.servicecomponent.fragment_navigation.request.operation.JumpOperation

fun JumpOperation.addPath(path: String){
    // Appends instead of replacing, and joinPath later concatenates the segments in insertion
    // order.
    this.path.add(path)
}

/**
 * Copies every mapping from args, overwriting any existing argument with the same key.
 */
fun JumpOperation.putAllArgs( args: Bundle) { this.argument.putAll(args) }

fun JumpOperation.putBoolean2(key: String, value: Boolean?) { if (value != null) this.argument.putBoolean(key, value) }

/**
 * Unlike the primitive setters, this one does not filter null, so a null value is still written
 * under the key.
 */
fun JumpOperation.putBundle2(key: String, value: Bundle?) { this.argument.putBundle(key, value) }

fun JumpOperation.putChar2(key: String, value: Char?) { if (value != null) this.argument.putChar(key, value) }

fun JumpOperation.putDouble2(key: String, value: Double?) { if (value != null) this.argument.putDouble(key, value) }

fun JumpOperation.putFloat2(key: String, value: Float?) { if (value != null) this.argument.putFloat(key, value) }

fun JumpOperation.putInt3(key: String, value: Int?) { if (value != null) this.argument.putInt(key, value) }

fun JumpOperation.putLong2(key: String, value: Long?) { if (value != null) this.argument.putLong(key, value) }

fun JumpOperation.putParcelable2(key: String, value: Parcelable?) { this.argument.putParcelable(key, value) }

fun JumpOperation.putParcelableArrayList2(key: String, value: ArrayList<out Parcelable>?) { this.argument.putParcelableArrayList(key, value) }

fun JumpOperation.putSparseParcelableArray2(key: String, value: SparseArray<out Parcelable>?) { this.argument.putSparseParcelableArray(key, value) }

fun JumpOperation.putString2(key: String, value: String?) { this.argument.putString(key, value) }
