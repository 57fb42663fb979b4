/*
 * Empty base class declaring no fields or methods of its own.
 */
package com.upyun.entity.common;

public class EntityBase {
}
