/*
 * Inserts one recovery detail row, binding job id, bucket id, file path and error message, in that
 * order, into the rd.insert_detail template.
 */
package com.upyun.dao.bucket;

import com.upyun.dao.common.AbstractBaseDaoSupport;
import com.upyun.entity.file.RecoverDetailDto;

import org.springframework.stereotype.Service;

@Service
public class RecoverDetailDao extends AbstractBaseDaoSupport {

	/**
	 * 插入恢复资源文件记录
	 * @param recoverDto
	 * @return
	 */
	public boolean insertDetail(RecoverDetailDto recoverDto) {
		String sql = getSql("rd.insert_detail");
		return jdbcTemplateUtil.excuteUpdateUpyun(sql,new Object[]{
				recoverDto.getJobId(),
				recoverDto.getBucketId(),
				recoverDto.getFilePath(),
				recoverDto.getErrorMsg()
				
		})>0;
				
	}
	

}
