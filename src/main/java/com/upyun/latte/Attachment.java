/*
 * Mutable parameter holder for an attachment rule, with one getter and setter per field and no
 * logic; unlike the entity beans it is not Serializable.
 */
package com.upyun.latte;

/**
 * 缩略图规则(attachment)的参数
 */
public class Attachment {

	private String name;
	private String producer;
	private String type;
	private String value;
	/**
	 * unsharp, quality and opacity are wrapper types, so null marks an unset value, which is not
	 * the same as false or 0.
	 */
	private Boolean unsharp;
	private Integer quality;
	private String gifto;
	/**
	 * haveWatermark is primitive, so it reads false until set, and its getter uses the is prefix
	 * of bean naming.
	 */
	private boolean haveWatermark;
	/**
	 * enable, align, margin, gifto and fields are free strings, and nothing here checks their
	 * format.
	 */
	private String enable;
	private String align;
	private String margin;
	private Integer opacity;
	private String fields;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProducer() {
		return producer;
	}

	public void setProducer(String producer) {
		this.producer = producer;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Boolean getUnsharp() {
		return unsharp;
	}

	public void setUnsharp(Boolean unsharp) {
		this.unsharp = unsharp;
	}

	public Integer getQuality() {
		return quality;
	}

	public void setQuality(Integer quality) {
		this.quality = quality;
	}

	public String getGifto() {
		return gifto;
	}

	public void setGifto(String gifto) {
		this.gifto = gifto;
	}

	public boolean isHaveWatermark() {
		return haveWatermark;
	}

	public void setHaveWatermark(boolean haveWatermark) {
		this.haveWatermark = haveWatermark;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getMargin() {
		return margin;
	}

	public void setMargin(String margin) {
		this.margin = margin;
	}

	public Integer getOpacity() {
		return opacity;
	}

	public void setOpacity(Integer opacity) {
		this.opacity = opacity;
	}

	public String getFields() {
		return fields;
	}

	public void setFields(String fields) {
		this.fields = fields;
	}
}
