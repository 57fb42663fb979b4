/*
 * Adds one file job row on the database chosen by dbIndex; the template is used as stored, with no
 * table number formatted in.
 */
package com.upyun.dao.file;

import com.upyun.dao.common.AbstractBaseDaoSupport;
import com.upyun.entity.file.FileJobDto;

import org.springframework.stereotype.Service;

@Service
public class FileJobsDao extends AbstractBaseDaoSupport {

  public boolean insertJob(long dbIndex, FileJobDto fileJob) {
    // isImg is stored by its enum constant name, so a null isImg throws before the statement runs.
    return jdbcTemplateUtil.executeUpdateCur(
        getSql("fj.insert_job"),
        new Object[] { fileJob.getBucket(), fileJob.getFile(),
            fileJob.getIsImg().name(), fileJob.getAccountId(),
            fileJob.getBucketId(), fileJob.getLog(), fileJob.getIp() },
        dbIndex) > 0;
  }
}
