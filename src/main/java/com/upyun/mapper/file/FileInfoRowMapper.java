/*
 * Maps one file row, with its type, file name and size, to a FileInfoDto.
 */
package com.upyun.mapper.file;

import com.upyun.entity.file.FileInfoDto;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class FileInfoRowMapper implements RowMapper<FileInfoDto> {
	@Override
	public FileInfoDto mapRow(ResultSet rs, int index) throws SQLException {
		FileInfoDto fileInfo = new FileInfoDto();
    	fileInfo.setType(rs.getString("type"));
    	fileInfo.setFile(rs.getString("file"));
    	// size is read as int, and NULL becomes 0.
    	fileInfo.setSize(rs.getInt("size"));
		return fileInfo;
	}
}
