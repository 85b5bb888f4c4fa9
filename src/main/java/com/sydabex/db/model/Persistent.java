/*
 * Empty model class whose only content is a Table annotation named Persistent.
 */
package com.sydabex.db.model;

import com.sydabex.db.anotation.Table;

@Table(name="Persistent")
public class Persistent {
}
