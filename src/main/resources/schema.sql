-- Tables of the main database (upyun) and of the file databases (upyun_file0, upyun_file1).
-- Loaded afresh by scripts/services.sh.
DROP DATABASE IF EXISTS upyun;
DROP DATABASE IF EXISTS upyun_file0;
DROP DATABASE IF EXISTS upyun_file1;
CREATE DATABASE upyun DEFAULT CHARACTER SET utf8mb4;
CREATE DATABASE upyun_file0 DEFAULT CHARACTER SET utf8mb4;
CREATE DATABASE upyun_file1 DEFAULT CHARACTER SET utf8mb4;

USE upyun;

CREATE TABLE bucket (
  bucket_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  owner_id BIGINT NOT NULL,
  bucket VARCHAR(64) NOT NULL UNIQUE,
  `key` VARCHAR(64),
  secret VARCHAR(64),
  form_api_secret VARCHAR(64),
  quota INT NOT NULL DEFAULT 0,
  pubdate DATETIME,
  type VARCHAR(16),
  status CHAR(1),
  visible VARCHAR(8),
  log_split INT NOT NULL DEFAULT 0,
  user_token1 VARCHAR(64),
  user_token2 VARCHAR(64),
  _403 VARCHAR(255),
  _404 VARCHAR(255),
  _405 VARCHAR(255),
  charge_mode VARCHAR(16),
  use_domain_black_list CHAR(1),
  use_domain_white_list CHAR(1),
  use_url_black_list CHAR(1),
  use_ip_blocks CHAR(1),
  use_user_agents CHAR(1),
  use_user_token CHAR(1),
  version INT NOT NULL DEFAULT 0,
  last_purge_time DATETIME,
  lastmodif DATETIME
);

CREATE TABLE bucket_cdn_opt (
  bucket_id BIGINT PRIMARY KEY,
  domain VARCHAR(255),
  dx_ip VARCHAR(64),
  wt_ip VARCHAR(64),
  pubdate DATETIME
);

CREATE TABLE bucket_config (
  bucket_id BIGINT PRIMARY KEY,
  list TEXT,
  pubtime DATETIME
);

CREATE TABLE bucket_domain (
  bucket_id BIGINT NOT NULL,
  domain VARCHAR(255) NOT NULL,
  status CHAR(1) NOT NULL DEFAULT 'Y',
  lastmodif DATETIME,
  PRIMARY KEY (bucket_id, domain)
);

CREATE TABLE bucket_deleted_domain (
  domain VARCHAR(255) PRIMARY KEY,
  pubdate DATETIME
);

CREATE TABLE bucket_token_history (
  id INT AUTO_INCREMENT PRIMARY KEY,
  bucket_id BIGINT NOT NULL,
  token VARCHAR(64),
  modify_time DATETIME
);

CREATE TABLE bucket_user (
  bucket_id BIGINT NOT NULL,
  user_id BIGINT NOT NULL,
  pubdate DATETIME,
  status CHAR(1),
  PRIMARY KEY (bucket_id, user_id)
);

CREATE TABLE discharge_charge (
  account_id BIGINT NOT NULL,
  bucket_id BIGINT NOT NULL,
  date DATETIME,
  discharge BIGINT NOT NULL DEFAULT 0
);

CREATE TABLE recover_detail (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  job_id BIGINT NOT NULL,
  bucket_id BIGINT NOT NULL,
  file_path VARCHAR(1024),
  error_msg VARCHAR(1024)
);

CREATE TABLE account (
  account_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  account_name VARCHAR(64) NOT NULL,
  email VARCHAR(128),
  email_a VARCHAR(128),
  is_company CHAR(1),
  mobile VARCHAR(32),
  qq_msn VARCHAR(64),
  web VARCHAR(255),
  reg_time DATETIME,
  active_time DATETIME,
  reg_ip VARCHAR(64),
  status CHAR(1),
  is_admin CHAR(1),
  admin_level TINYINT NOT NULL DEFAULT 0,
  sales_id BIGINT NOT NULL DEFAULT 0,
  recommender BIGINT NOT NULL DEFAULT 0,
  has_code CHAR(1),
  has_code_time DATETIME,
  uname1 VARCHAR(64),
  uname2 VARCHAR(64)
);

CREATE TABLE `user` (
  user_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  owner_id BIGINT NOT NULL,
  username VARCHAR(64) NOT NULL,
  nickname VARCHAR(64),
  password CHAR(32),
  pubdate DATETIME,
  status CHAR(1)
);

CREATE TABLE user_event (
  event_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  account_id BIGINT NOT NULL,
  message VARCHAR(1024),
  pubdate DATETIME,
  status CHAR(1)
);

USE upyun_file0;

CREATE TABLE recycle_bin (
  bucket_id BIGINT PRIMARY KEY,
  delete_time DATETIME
);

CREATE TABLE file_job (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  bucket VARCHAR(64),
  file VARCHAR(1024),
  is_img VARCHAR(8),
  account_id BIGINT,
  bucket_id BIGINT,
  log TEXT,
  ip VARCHAR(64),
  pubdate DATETIME
);

-- p_index, pindex and index hold MysqlMethodConveter.unhex output
CREATE TABLE delete_file_0 (
  p_index VARBINARY(32) PRIMARY KEY,
  account_id BIGINT,
  bucket_id BIGINT NOT NULL,
  bucket VARCHAR(64),
  delete_from INT NOT NULL DEFAULT 0,
  delete_time DATETIME,
  file_path VARCHAR(1024),
  username VARCHAR(64),
  file_info TEXT NOT NULL DEFAULT '{}',
  extra VARCHAR(1024)
);
CREATE TABLE delete_file_1 LIKE delete_file_0;

CREATE TABLE file_0 (
  pid BIGINT NOT NULL,
  pindex VARBINARY(32),
  `index` VARBINARY(32) NOT NULL,
  file VARCHAR(255) NOT NULL,
  type CHAR(1),
  size INT NOT NULL DEFAULT 0,
  mime VARCHAR(64),
  pubdate DATETIME,
  PRIMARY KEY (pid, `index`, file)
);

CREATE TABLE path_0 (
  pid BIGINT NOT NULL,
  bucket VARCHAR(64),
  path VARCHAR(1024) NOT NULL,
  `index` VARBINARY(32) NOT NULL,
  fcount INT NOT NULL DEFAULT 0,
  `usage` BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (pid, `index`)
);

USE upyun_file1;

CREATE TABLE recycle_bin LIKE upyun_file0.recycle_bin;
CREATE TABLE file_job LIKE upyun_file0.file_job;
CREATE TABLE delete_file_0 LIKE upyun_file0.delete_file_0;
CREATE TABLE delete_file_1 LIKE upyun_file0.delete_file_0;
CREATE TABLE file_1 LIKE upyun_file0.file_0;
CREATE TABLE path_1 LIKE upyun_file0.path_0;
