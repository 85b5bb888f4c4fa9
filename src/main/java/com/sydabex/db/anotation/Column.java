package com.sydabex.db.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public field as a table column: its name and its SQL type, such as
 * "INTEGER PRIMARY KEY AUTOINCREMENT" or "TEXT". Read by AbsDAO at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	String name();

	String type();
}
