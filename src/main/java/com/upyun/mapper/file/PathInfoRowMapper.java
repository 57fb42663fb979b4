/*
 * Maps one path row to a PathInfoDto with its pid, path, bucket, file count and usage.
 */
package com.upyun.mapper.file;

import com.upyun.entity.file.PathInfoDto;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class PathInfoRowMapper implements RowMapper<PathInfoDto> {
	@Override
	public PathInfoDto mapRow(ResultSet rs, int index) throws SQLException {
		PathInfoDto pathInfo = new PathInfoDto();
    	pathInfo.setPid(rs.getLong("pid"));
    	pathInfo.setPath(rs.getString("path"));
    	pathInfo.setBucket(rs.getString("bucket"));
    	pathInfo.setFcount(rs.getInt("fcount"));
    	// usage is read as long and fcount as int; NULL in either becomes 0.
    	pathInfo.setUsage(rs.getLong("usage"));
		return pathInfo;
	}
}
