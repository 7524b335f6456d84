/*
 * Keeps small app settings in the default SharedPreferences: a count, the selected army-setting
 * row id, a version name, and one list of Unit per row. Each row's list is saved under
 * ARMY_SETTING_KEY followed by the row id. It is stored as a JSON array of each Unit's toString
 * text and read back through Unit.toUnit. Writes use apply(), which updates the in-memory values
 * at once and writes to disk in the background.
 */
package com.vallavan.armyeditor

import android.content.Context
import androidx.preference.PreferenceManager
import org.json.JSONArray
import org.json.JSONException

/**
 * Row id 0 is both the default for an unsaved selection and a reserved row: loadArmySetting
 * returns every valid Unit for it without reading storage.
 */
private const val ARMY_SETTING_ROW_ID_DEFAULT = 0
private const val COUNT_DEFAULT = 0

const val ARMY_SETTING_ROW_ID_KEY = "army_setting_row_id_key"
const val ARMY_SETTING_KEY = "army_setting_key"

private const val COUNT_KEY = "count_key"
private const val VERSION_NAME_KEY = "version_name_key"
// 全部統一 DEFAULT 值

fun saveCount(context: Context, count: Int) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(COUNT_KEY, count).apply()
}

fun loadCount(context: Context): Int {
    return PreferenceManager.getDefaultSharedPreferences(context).getInt(COUNT_KEY, COUNT_DEFAULT)
}

fun saveArmySettingRowId(context: Context, rowId: Int) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(ARMY_SETTING_ROW_ID_KEY, rowId).apply()
}

fun loadArmySettingRowId(context: Context): Int {
    return PreferenceManager.getDefaultSharedPreferences(context).getInt(ARMY_SETTING_ROW_ID_KEY, ARMY_SETTING_ROW_ID_DEFAULT)
}

fun saveArmySetting(context: Context, rowId: Int, values: List<Unit>) {
    // Each Unit is stored by its toString text, so toString and Unit.toUnit must round-trip or
    // loading maps the strings to other units. Example: rowId 3 writes key "army_setting_key3".
    saveStringList(context, "${ARMY_SETTING_KEY}${rowId}", values.map { it.toString() })
    // 存 rawValue
}

fun loadArmySetting(context: Context, rowId: Int): MutableList<Unit> {
    // Any list saved under row 0 is never read back, because this branch returns first.
    if (rowId == ARMY_SETTING_ROW_ID_DEFAULT) {
        return Unit.validValues().toMutableList()
        // 當存檔 key = 0，
        // 回傳全部可用單位
    }
    return loadStringList(context, "${ARMY_SETTING_KEY}${rowId}").map { Unit.toUnit(it) }.toMutableList()
    // 讀出來是 rawValue -> toUnit 轉成普通值
}

// (array<value>)
private fun saveStringList(context: Context, key: String, value: List<String>) {
    val prefs = PreferenceManager.getDefaultSharedPreferences(context).edit()
    val names = JSONArray()
    value.forEach { names.put(it) }
    // An empty list is written as null, which removes the key, so it loads back as an empty list
    // rather than as "[]".
    if (value.isNotEmpty()) {
        prefs.putString(key, names.toString())
    } else {
        prefs.putString(key, null)
    }
    prefs.apply()
}

private fun loadStringList(context: Context, key: String): List<String> {
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    val json = prefs.getString(key, null)
    val strings = mutableListOf<String>()
    if (json != null) {
        // A stored value that isn't a JSON array is printed and yields an empty list; optString
        // turns a non-string element into its text instead of failing.
        try {
            val a = JSONArray(json)
            for (i in 0 until a.length()) {
                strings.add(a.optString(i))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    return strings
}


fun saveVersionName(context: Context, versionName: String) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(VERSION_NAME_KEY, versionName).apply()
}

fun loadVersionName(context: Context): String? {
    return PreferenceManager.getDefaultSharedPreferences(context).getString(VERSION_NAME_KEY, null)
}
