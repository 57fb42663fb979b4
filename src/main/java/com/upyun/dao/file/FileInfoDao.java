/*
 * Reads and inserts file and folder rows. dbIndex is formatted into each SQL template and also
 * chooses the database. Lookups go through a cache keyed by the FS_PID_INDEX prefix plus parent id
 * and hex index; inserts use executeUpdateCur with no cache key.
 */
package com.upyun.dao.file;

import com.upyun.common.enums.MemcachedObjectType;
import com.upyun.common.util.MysqlMethodConveter;
import com.upyun.dao.common.AbstractBaseDaoSupport;
import com.upyun.entity.file.FileInfoDto;
import com.upyun.mapper.file.FileInfoRowMapper;

import org.springframework.stereotype.Service;

@Service
public class FileInfoDao extends AbstractBaseDaoSupport {
  
  public FileInfoDto getFileInfo(long dbIndex, FileInfoDto fileInfo) {
    String sql = String.format(getSql("file.get_by_query"), dbIndex);
    // Binds pid, unhexed pindex, unhexed index and file name, but the cache key uses only pid and
    // index text.
    return jdbcTemplateUtil.queryForObjectCurFromCache(sql, new Object[] {
        fileInfo.getPid(), MysqlMethodConveter.unhex(fileInfo.getPindex()),
        MysqlMethodConveter.unhex(fileInfo.getIndex()), fileInfo.getFile() }, dbIndex,
        new FileInfoRowMapper(), MemcachedObjectType.FS_PID_INDEX.getPrefix()
            + fileInfo.getPid() + fileInfo.getIndex(),
        MemcachedObjectType.FS_PID_INDEX.getExpiredTime());
  }

  public boolean insertFileInfo(long dbIndex, FileInfoDto fileInfo) {
    // Folders and files use different statements: folder rows carry only pid, the two indexes and
    // the name, while file rows also carry size, mime and pubdate.
    if (fileInfo.isFolder()) {
      return insertFolder(dbIndex, fileInfo);
    } else {
      return insertFile(dbIndex, fileInfo);
    }
  }

  private boolean insertFolder(long dbIndex, FileInfoDto fileInfo) {
    String sql = String.format(getSql("file.insert_folder"), dbIndex);
    return jdbcTemplateUtil.executeUpdateCur(
        sql,
        new Object[] {
            fileInfo.getPid(),
            MysqlMethodConveter.unhex(fileInfo.getPindex()),
            MysqlMethodConveter.unhex(fileInfo.getIndex()),
            fileInfo.getFile() }, dbIndex) > 0;
  }

  private boolean insertFile(long dbIndex, FileInfoDto fileInfo) {
    String sql = String.format(getSql("file.insert_file"), dbIndex);
    // The value order here differs from insertFolder: file name comes before the indexes, and
    // index comes before pindex, to match file.insert_file.
    return jdbcTemplateUtil.executeUpdateCur(sql, new Object[] { fileInfo.getPid(),
        fileInfo.getFile(), MysqlMethodConveter.unhex(fileInfo.getIndex()),
        MysqlMethodConveter.unhex(fileInfo.getPindex()), fileInfo.getSize(),
        fileInfo.getMime(), fileInfo.getPubdate() }, dbIndex) > 0;
  }
}
