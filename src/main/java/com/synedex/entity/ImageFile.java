/*
 * Image records stored through CarFile's fields in the separate table "images".
 */
package com.synedex.entity;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "images")
public class ImageFile extends CarFile {

	private static final long serialVersionUID = 5456458188178201055L;
	
	
}
