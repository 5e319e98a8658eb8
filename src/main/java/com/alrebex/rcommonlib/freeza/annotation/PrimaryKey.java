/*
 * EntityTable acts on this only when autoGenerate is true. That field then becomes the
 * AUTOINCREMENT key, is left out of writes and is set to the row id after insert.
 */
package com.alrebex.rcommonlib.freeza.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the key column; with autoGenerate the database numbers the rows.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    boolean autoGenerate() default false;
}
