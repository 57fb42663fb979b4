/*
 * Inserts and deletes charge rows. The insert binds account id, date, bucket id and discharge in
 * that order, and the delete matches on account id and bucket id.
 */
package com.upyun.dao.bucket;

import com.upyun.dao.common.AbstractBaseDaoSupport;
import com.upyun.entity.bucket.DischargeChargeDto;

import org.springframework.stereotype.Service;

@Service
public class DischargeChargeDao  extends AbstractBaseDaoSupport{

	public boolean insertCharge(DischargeChargeDto charge){
		// A null charge returns false without running any SQL.
		if(null == charge) return false;
		return jdbcTemplateUtil.excuteUpdateUpyun(getSql("discharge.insert_charge"), new Object[]{charge.getAccountId(),charge.getDate(),charge.getBucketId(),charge.getDischarge()})>0;
	}
	
	public boolean deleteCharge(long accountId,long bucketId){
		return jdbcTemplateUtil.excuteUpdateUpyun(getSql("discharge.delete_charge"), new Object[]{accountId,bucketId})>0;
	}
}
