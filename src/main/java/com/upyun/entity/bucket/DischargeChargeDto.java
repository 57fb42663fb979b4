/*
 * Serializable bean holding a discharge amount for an account and bucket on a date; it has plain
 * accessors only. All three numbers are long and read 0 until set.
 */
package com.upyun.entity.bucket;

import java.io.Serializable;
import java.util.Date;

public class DischargeChargeDto implements Serializable {

	private static final long serialVersionUID = 968196408185819179L;

	private long accountId;
	private Date date;
	private long bucketId;
	private long discharge;

	public long getAccountId() {
		return accountId;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public long getBucketId() {
		return bucketId;
	}

	public void setBucketId(long bucketId) {
		this.bucketId = bucketId;
	}

	public long getDischarge() {
		return discharge;
	}

	public void setDischarge(long discharge) {
		this.discharge = discharge;
	}
}
