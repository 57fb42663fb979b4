/*
 * Deletion sources; the stored number comes from value, not the ordinal, so reordering constants
 * leaves stored values unchanged.
 */
package com.upyun.common.enums;

/**
 * 文件删除的来源，getValue()为delete_from中保存的值
 */
public enum DeleteFromType {

	API(1),
	FTP(2),
	CONSOLE(3);

	private final int value;

	private DeleteFromType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
