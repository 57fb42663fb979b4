/*
 * Reads and writes deleted-file rows in sharded tables. Each method puts tbIndex into a SQL
 * template and runs it through the shared helper on the database chosen by dbIndex. A row is keyed
 * by a hex path index that YupooFSUtil computes from bucket and file path, passed through
 * MysqlMethodConveter.unhex. getByPid reads through a cache keyed by the DELFILE_PID prefix plus
 * that index, and the insert and delete methods pass the same key to executeUpdateCurToCache.
 * listByQuery builds its filter at run time from a SearchDto.
 */
package com.upyun.dao.file;

import com.upyun.common.config.CommonUtils;
import com.upyun.common.enums.MemcachedObjectType;
import com.upyun.common.util.MysqlMethodConveter;
import com.upyun.common.util.YupooFSUtil;
import com.upyun.dao.common.AbstractBaseDaoSupport;
import com.upyun.entity.common.SearchDto;
import com.upyun.entity.file.DeleteFileDto;
import com.upyun.mapper.file.DeleteFileRowMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class DeleteFileDao extends AbstractBaseDaoSupport {

    /**
     * 插入一条数据，如果存在更新
     */
    public boolean insertOrUpdateFile(long tbIndex, long dbIndex, DeleteFileDto file) {
        // The hex path index is used twice: unhexed as the first bound value, and as plain text in
        // the cache key.
        String p_index = YupooFSUtil.calculatePsIndex(file.getBucket(), file.getFilePath());
        // tbIndex fills the table slot in the template, while dbIndex goes to the helper to choose
        // the database.
        String sql = String.format(getSql("df.insert_or_update_file"), tbIndex);
        // The last three values repeat deleteFrom, username and extra. The statement needs them a
        // second time for the update branch, so the order must match the placeholders. An updated
        // row drops the entry that getByPid cached for it.
        int num = jdbcTemplateUtil.executeUpdateCurToCache(sql, new Object[] { MysqlMethodConveter.unhex(p_index),
                file.getAccountId(), file.getBucketId(), CommonUtils.escapeString(file.getBucket()),
                file.getDeleteFrom(), CommonUtils.escapeString(file.getFilePath()), file.getUsername(),
                file.getExtra(), file.getDeleteFrom(), file.getUsername(), file.getExtra() }, dbIndex,
                MemcachedObjectType.DELFILE_PID.getPrefix() + p_index);

        // Any positive affected-row count, from either the insert or the update branch, gives
        // true; zero gives false.
        return num > 0;
    }

    /**
     * Reads one row of the bucket without the cache; which row comes first is decided by the
     * df.get_frist_by_bucket statement.
     */
    public DeleteFileDto getFristInfoByBucketId(long tbIndex, long dbIndex, long bucketId) {
        String sql = String.format(getSql("df.get_frist_by_bucket"), tbIndex);
        return jdbcTemplateUtil.queryForObjectCur(sql, new Object[] { bucketId }, dbIndex, new DeleteFileRowMapper());
    }

    public DeleteFileDto getByPid(long tbIndex, long dbIndex, String pid) {
        String sql = String.format(getSql("df.get_by_pid"), tbIndex);
        // The cache key is the prefix plus pid exactly as given, so pid must be the same hex text
        // the writers compute, or the read and the writes use different keys.
        return jdbcTemplateUtil.queryForObjectCurFromCache(sql, new Object[] { MysqlMethodConveter.unhex(pid) },
                dbIndex, new DeleteFileRowMapper(), MemcachedObjectType.DELFILE_PID.getPrefix() + pid,
                MemcachedObjectType.DELFILE_PID.getExpiredTime());
    }

    /**
     * Same as insertOrUpdateFile except that it uses the df.insert_file statement.
     */
    public boolean insertDeleteFile(long tbIndex, long dbIndex, DeleteFileDto deleteFile) {
        String sql = String.format(getSql("df.insert_file"), tbIndex);
        // Same value list and order as insertOrUpdateFile, including the repeated trailing three
        // values, and the same cache entry dropped.
        String p_index = YupooFSUtil.calculatePsIndex(deleteFile.getBucket(), deleteFile.getFilePath());
        Object[] params = new Object[] { MysqlMethodConveter.unhex(p_index), deleteFile.getAccountId(),
                deleteFile.getBucketId(), CommonUtils.escapeString(deleteFile.getBucket()),
                deleteFile.getDeleteFrom(), CommonUtils.escapeString(deleteFile.getFilePath()),
                deleteFile.getUsername(), deleteFile.getExtra(), deleteFile.getDeleteFrom(),
                deleteFile.getUsername(), deleteFile.getExtra() };
        int num = jdbcTemplateUtil.executeUpdateCurToCache(sql, params, dbIndex,
                MemcachedObjectType.DELFILE_PID.getPrefix() + p_index);
        return num > 0;
    }

    public boolean deleteByPid(long tbIndex, long dbIndex, String pid) {
        String sql = String.format(getSql("df.delete_by_pid"), tbIndex);
        // Passes the same cache key that getByPid reads, so the deleted row and its cache entry
        // are handled together.
        int num = jdbcTemplateUtil.executeUpdateCurToCache(sql, new Object[] { MysqlMethodConveter.unhex(pid) },
                dbIndex, MemcachedObjectType.DELFILE_PID.getPrefix() + pid);

        return num > 0;
    }

    /**
     * Parameter order is bucketId, dbIndex, tbIndex, unlike the other methods here, which start
     * with tbIndex.
     */
    public long countByBucketId(long bucketId, long dbIndex, long tbIndex) {
        String sql = String.format(getSql("df.count_by_bucket_id"), tbIndex);
        return jdbcTemplateUtil.queryForLongCur(sql, new Object[] { bucketId }, dbIndex);
    }

    public List<DeleteFileDto> listByQuery(long tbIndex, long dbIndex, SearchDto search, boolean isAsc) {
        StringBuffer sbSql = new StringBuffer(String.format(getSql("df.list_by_bucket_id"), tbIndex));
        // 用户输入的条件以占位符传入
        List<Object> params = new ArrayList<Object>();
        // The bucket filter goes right after the template text, so df.list_by_bucket_id must end
        // where a bare condition can follow.
        sbSql.append("bucket_id =" + search.getBucketId());
        // Both bounds give BETWEEN with two values, and one bound gives a strict > or < with one
        // value; for example, only endTime set adds " AND delete_time < ?".
        if (StringUtils.isNotEmpty(search.getBeginTime()) && StringUtils.isNotEmpty(search.getEndTime())) {
            sbSql.append(" AND delete_time BETWEEN ? AND ?");
            params.add(search.getBeginTime());
            params.add(search.getEndTime());
        } else if (StringUtils.isNotEmpty(search.getBeginTime())) {
            sbSql.append(" AND delete_time > ?");
            params.add(search.getBeginTime());
        } else if (StringUtils.isNotEmpty(search.getEndTime())) {
            sbSql.append(" AND delete_time < ?");
            params.add(search.getEndTime());
        }
        if (null != search.getDeleteFrom()) {
            // deleteFrom and bucketId go into the SQL text as values, so they add nothing to
            // params.
            sbSql.append(" AND delete_from = " + search.getDeleteFrom().getValue());
        }
        if (StringUtils.isNotEmpty(search.getUserName())) {
            sbSql.append(" AND username = ?");
            params.add(search.getUserName());
        }
        sbSql.append(" ORDER BY delete_time ");
        if (!isAsc) {
            sbSql.append("DESC ");
        }
        // A limit of -1 leaves out LIMIT; otherwise limitBegin is the offset, so 20 and 10 give "
        // LIMIT 20,10", which is rows 21 to 30.
        if (-1 != search.getLimit()) {
            sbSql.append(" LIMIT " + search.getLimitBegin() + "," + search.getLimit());
        }
        // With no bound values, the helper gets null instead of an empty array.
        return jdbcTemplateUtil.queryCur(sbSql.toString(), params.isEmpty() ? null : params.toArray(), dbIndex,
                new DeleteFileRowMapper());

    }

}
