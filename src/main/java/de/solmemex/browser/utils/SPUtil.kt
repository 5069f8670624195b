/*
 * Wraps one SharedPreferences file named odin_share in top-level helpers. init must run first,
 * because the writers use editor with !!. Values are routed by the simple name of their runtime
 * class to the matching typed setter or getter. Any other object is stored as the Base64 text of
 * its Java serialization. Every write commits synchronously through the one editor made in init.
 */
package de.solmemex.browser.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OptionalDataException
import java.io.StreamCorruptedException

@SuppressLint("StaticFieldLeak")
private var sharedPreferences: SharedPreferences? = null
private var editor: SharedPreferences.Editor? = null
private val spname = "odin_share"

@SuppressLint("CommitPrefEdits")
fun init(context: Context) {
    sharedPreferences = context.getSharedPreferences(spname, Context.MODE_PRIVATE)
    editor = sharedPreferences!!.edit()
}

fun put(key: String, value: Any) {
    // A Kotlin Int boxes to Integer, so "Integer" is the Int case. Other types, such as Double,
    // are not stored, but commit still runs.
    when (value.javaClass.simpleName) {
        "String" -> editor!!.putString(key, value as String)
        "Integer" -> editor!!.putInt(key, value as Int)
        "Long" -> editor!!.putLong(key, value as Long)
        "Float" -> editor!!.putFloat(key, value as Float)
        "Boolean" -> editor!!.putBoolean(key, value as Boolean)
        else -> {
        }
    }
    editor!!.commit()
}

fun putObject(key: String, value: Any?) {
    if (value == null) {
        //如果值为空，先作为字符串存进去
        editor!!.putString(key, value)
        editor!!.commit()
    } else {
        // The object must be Serializable; otherwise writeObject throws an IOException subclass,
        // which is caught here and leaves the stored entry unchanged.
        try {
            // 创建字节输出流
            val baos = ByteArrayOutputStream()
            // 创建字节对象输出流
            val oos = ObjectOutputStream(baos)
            // 然后将对象进行Base64编码后存入
            oos.writeObject(value)
            val str = baos.toByteArray()
            val string = String(Base64.encode(str, Base64.DEFAULT))
            editor!!.putString(key, string)
            editor!!.commit()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

fun remove(key: String) {
    editor?.remove(key)
    editor?.commit()
}

/**
 * Reverses putObject: it reads the Base64 string, decodes it and deserializes it. The cast to T is
 * unchecked, so a wrong T fails only where the caller uses the result. A missing or empty entry
 * returns null, and so does any caught read error.
 */
fun <T> getObject(key: String): T? {
    var t: T? = null
    try {
        val string = getString(key, "")
        if (string != null && !string!!.isEmpty()) {
            // 对Base64格式的字符串进行解码
            val baos = Base64.decode(string, Base64.DEFAULT)
            // 创建字节输入流
            val bais = ByteArrayInputStream(baos)
            // 创建对象字节输入流
            val ois = ObjectInputStream(bais)
            // 然后将文件转化成对象
            t = ois.readObject() as T


        } else return null
    } catch (e: StreamCorruptedException) {
        e.printStackTrace()
    } catch (e: OptionalDataException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    } catch (e: ClassNotFoundException) {
        e.printStackTrace()
    }
    return t
}


fun getString(key: String, defValue: String): String? {
    return get(key, defValue) as String?
}

fun getInt(key: String, defValue: Int): Int {
    return get(key, defValue) as Int
}

fun getLong(key: String, defValue: Long): Long {
    return get(key, defValue) as Long
}

fun getFloat(key: String, defValue: Float): Float {
    return get(key, defValue) as Float
}

/**
 * get has no Double branch, so it yields null here and defValue is returned.
 */
fun getDouble(key: String, defValue: Double): Double {
    return get(key, defValue) as Double? ?: defValue
}

fun getBoolean(key: String): Boolean {
    return get(key, false) as Boolean
}

/**
 * Picks the typed getter from the simple class name of defValue. An unsupported type, or a call
 * made before init, yields null.
 */
private fun get(key: String, defValue: Any): Any? {
    val type = defValue.javaClass.simpleName
    return when (type) {
        "String" -> sharedPreferences?.getString(key, defValue as String)
        "Integer" -> sharedPreferences?.getInt(key, defValue as Int)
        "Long" -> sharedPreferences?.getLong(key, defValue as Long)
        "Float" -> sharedPreferences?.getFloat(key, defValue as Float)
        "Boolean" -> sharedPreferences?.getBoolean(key, defValue as Boolean)
        else -> null
    }
}
