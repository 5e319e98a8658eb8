/*
 * A reflection-based row mapper used by every DAO. At construction it reads the entity class's
 * annotations once, into a table name, an ordered list of column fields and an optional auto key.
 * Writes turn an object into ContentValues, and reads turn each cursor row into a new object.
 * Every call uses AppDatabase's writable database, so AppDatabase.init must have run before the
 * first query.
 */
package com.alrebex.cache.database

import android.content.ContentValues
import android.database.Cursor
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey
import java.lang.reflect.Field

/**
 * Maps an entity class to its table through its freeza annotations: @Entity names the table, each
 * @ColumnInfo field (the class's and its supers') a column, an auto-generated @PrimaryKey is numbered
 * by the database. Rows come newest first (cache_time).
 */
class EntityTable<T : Any>(private val type: Class<out T>) {

    private val table = type.getAnnotation(Entity::class.java).tableName
    /**
     * Walks the class and then each superclass up to Object, so OfferBase's shared columns are
     * included for every entity. The same list drives CREATE, writes and reads, so their columns
     * always agree.
     */
    private val fields = generateSequence<Class<*>>(type) { it.superclass }
        .flatMap { it.declaredFields.asSequence() }
        .filter { it.isAnnotationPresent(ColumnInfo::class.java) }
        .onEach { it.isAccessible = true }
        .toList()
    private val key = fields.find { it.getAnnotation(PrimaryKey::class.java)?.autoGenerate == true }

    private val Field.column get() = getAnnotation(ColumnInfo::class.java).name

    fun createSql() = fields.joinToString(prefix = "CREATE TABLE IF NOT EXISTS $table (", postfix = ")") {
        // The auto key maps to INTEGER PRIMARY KEY AUTOINCREMENT, String to TEXT and primitive
        // double to REAL. Everything else, including Int, Long and Boolean, maps to INTEGER.
        it.column + when {
            it == key -> " INTEGER PRIMARY KEY AUTOINCREMENT"
            it.type == String::class.java -> " TEXT"
            it.type == Double::class.javaPrimitiveType -> " REAL"
            else -> " INTEGER"
        }
    }

    private fun db() = AppDatabase.getInstance().writableDatabase

    /**
     * A null where selects every row, and args fill the ? marks in order. use closes the cursor
     * even when read throws. The sequence ends at the first moveToNext that returns false.
     */
    fun query(where: String?, vararg args: String, order: String = "cache_time DESC"): List<T> =
        db().query(table, null, where, args, null, null, order).use { c ->
            generateSequence { if (c.moveToNext()) read(c) else null }.toList()
        }

    fun insert(entity: T) {
        // SQLiteDatabase.insert returns the new row id, or -1 on failure. That value is written
        // into the auto key field, so the caller's object carries its row number.
        val id = db().insert(table, null, values(entity))
        key?.setInt(entity, id.toInt())
    }

    fun update(entity: T, where: String, vararg args: String) = db().update(table, values(entity), where, args)

    /** Updates the rows that where selects, or adds the entity when there is none. */
    fun save(entity: T, where: String, vararg args: String) {
        if (update(entity, where, *args) == 0) insert(entity)
    }

    fun delete(where: String, vararg args: String) = db().delete(table, where, args)

    private fun values(entity: T) = ContentValues().apply {
        // The key is left out, so SQLite assigns it on insert and an update never rewrites it.
        // Null values, and types the when does not list, are not put, so their columns keep their
        // old or default value.
        fields.filter { it != key }.forEach {
            when (val v = it.get(entity)) {
                is String -> put(it.column, v)
                is Int -> put(it.column, v)
                is Long -> put(it.column, v)
                is Double -> put(it.column, v)
                is Boolean -> put(it.column, v)
            }
        }
    }

    private fun read(c: Cursor): T {
        // Entities without a no-arg constructor (OfferNative) get "" for their String parameters,
        // then every column field is set from the row.
        val ctor = type.declaredConstructors.minBy { it.parameterCount }.apply { isAccessible = true }
        // Every constructor parameter gets "". The constructor with the fewest parameters is used;
        // a no-arg one gets an empty array.
        val entity = type.cast(ctor.newInstance(*ctor.parameterTypes.map { "" }.toTypedArray()))
        fields.forEach {
            // Throws IllegalArgumentException when the table has no column for one of the fields.
            val i = c.getColumnIndexOrThrow(it.column)
            when (it.type) {
                String::class.java -> it.set(entity, c.getString(i))
                Int::class.javaPrimitiveType -> it.setInt(entity, c.getInt(i))
                Long::class.javaPrimitiveType -> it.setLong(entity, c.getLong(i))
                Double::class.javaPrimitiveType -> it.setDouble(entity, c.getDouble(i))
                // Booleans are stored as INTEGER, so any non-zero value reads back as true.
                Boolean::class.javaPrimitiveType -> it.setBoolean(entity, c.getInt(i) != 0)
            }
        }
        return entity
    }
}
