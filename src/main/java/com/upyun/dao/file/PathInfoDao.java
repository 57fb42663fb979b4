/*
 * Stores and reads path rows that carry a file count and usage. dbIndex chooses both the database
 * and, through the template, the table. getPathInfo reads through a cache keyed by the
 * PS_PID_INDEX prefix plus pid and index, and updateByQuery passes that same key when it writes.
 * insertPathInfo uses no cache key.
 */
package com.upyun.dao.file;

import com.upyun.common.enums.MemcachedObjectType;
import com.upyun.common.util.MysqlMethodConveter;
import com.upyun.dao.common.AbstractBaseDaoSupport;
import com.upyun.entity.file.PathInfoDto;
import com.upyun.mapper.file.PathInfoRowMapper;

import org.springframework.stereotype.Service;

@Service
public class PathInfoDao extends AbstractBaseDaoSupport {

    public boolean insertPathInfo(long dbIndex, PathInfoDto pathInfo) {
        String sql = String.format(getSql("ps.insert_info"), dbIndex);
        return jdbcTemplateUtil.executeUpdateCur(
                sql,
                new Object[] { pathInfo.getBucket(), pathInfo.getPath(),
                        MysqlMethodConveter.unhex(pathInfo.getIndex()), pathInfo.getPid(), pathInfo.getFcount(),
                        pathInfo.getUsage() }, dbIndex) > 0;
    }

    public boolean updateByQuery(long dbIndex, PathInfoDto pathInfo) {
        String sql = String.format(getSql("ps.update_by_query"), dbIndex);
        // Only usage is a new value; pid, unhexed index and path are the same lookup fields
        // getPathInfo binds, in the same order.
        return jdbcTemplateUtil.executeUpdateCurToCache(
                sql,
                new Object[] { pathInfo.getUsage(), pathInfo.getPid(),
                        MysqlMethodConveter.unhex(pathInfo.getIndex()), pathInfo.getPath() },
                dbIndex,
                MemcachedObjectType.PS_PID_INDEX.getPrefix() + pathInfo.getPid() + pathInfo.getIndex()) > 0;
    }

    public PathInfoDto getPathInfo(long dbIndex, PathInfoDto pathInfo) {
        String sql = String.format(getSql("ps.get_by_query"), dbIndex);
        return jdbcTemplateUtil.queryForObjectCurFromCache(
                sql,
                new Object[] { pathInfo.getPid(), MysqlMethodConveter.unhex(pathInfo.getIndex()),
                        pathInfo.getPath() }, dbIndex, new PathInfoRowMapper(),
                MemcachedObjectType.PS_PID_INDEX.getPrefix() + pathInfo.getPid() + pathInfo.getIndex(),
                MemcachedObjectType.PS_PID_INDEX.getExpiredTime());
    }

    /**
     * Runs ps.get_pid with a null cache key and zero expiry, and returns 0 when the helper returns
     * null; reassigning pathInfo leaves the caller's object unchanged.
     */
    public long getPid(long dbIndex, PathInfoDto pathInfo) {
        String sql = String.format(getSql("ps.get_pid"), dbIndex);
        pathInfo = jdbcTemplateUtil.queryForObjectCurFromCache(
                sql,
                new Object[] { pathInfo.getPid(), MysqlMethodConveter.unhex(pathInfo.getIndex()), pathInfo.getPath() },
                dbIndex, new PathInfoRowMapper(), null, 0);
        return null == pathInfo ? 0 : pathInfo.getPid();
    }
}
