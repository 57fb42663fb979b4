/*
 * Maps a deleted-file record to a DeleteFileDto, copying the row's columns and building a nested
 * UpyunFileDto from the JSON text stored in file_info.
 */
package com.upyun.mapper.file;

import com.alibaba.fastjson.JSONObject;
import com.upyun.common.util.MysqlMethodConveter;
import com.upyun.entity.file.DeleteFileDto;
import com.upyun.entity.file.UpyunFileDto;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class DeleteFileRowMapper implements RowMapper<DeleteFileDto> {
	@Override
	public DeleteFileDto mapRow(ResultSet rs, int index) throws SQLException {
		DeleteFileDto deleteFile = new DeleteFileDto();
		// p_index is passed through MysqlMethodConveter.hex before it is stored, rather than kept
		// as read.
		deleteFile.setPIndex(MysqlMethodConveter.hex(rs.getString("p_index")));
		deleteFile.setAccountId(rs.getLong("account_id"));
		deleteFile.setBucketId(rs.getLong("bucket_id"));
		deleteFile.setBucket(rs.getString("bucket"));
		deleteFile.setDeleteFrom(rs.getInt("delete_from"));
		// delete_time is kept as the driver's string form, not as a timestamp.
		deleteFile.setDeleteTime(rs.getString("delete_time"));
		deleteFile.setFilePath(rs.getString("file_path"));
		deleteFile.setUsername(rs.getString("username"));

		// file_info must hold a JSON object. Only its size, pubdate and mime keys are copied, and
		// any other keys are ignored.
		JSONObject fileObj = JSONObject.parseObject(rs.getString("file_info"));
		UpyunFileDto upyunFile = new UpyunFileDto();
		upyunFile.setSize(fileObj.getInteger("size"));
		upyunFile.setPubdate(fileObj.getString("pubdate"));
		upyunFile.setMime(fileObj.getInteger("mime"));
		deleteFile.setUpyunFile(upyunFile);
		return deleteFile;
	}
}
