#!/usr/bin/env bash
# Installs and starts what the tests and the example need, as root on a Debian machine:
# MariaDB and memcached, with the databases and the user of src/main/resources/upyun.properties,
# schema.sql loaded afresh and memcached emptied, so that every run starts clean; and the
# stand-in for the storage servers and picture service, stubs/LatteStub.java, on the settings' port.
set -euo pipefail
cd "$(dirname "$0")/.."
settings=src/main/resources/upyun.properties
setting() { sed -n "s/^$1=//p" "$settings"; }

if ! command -v mysqld >/dev/null || ! command -v memcached >/dev/null; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server memcached
fi

# listening PORT: something accepts connections on 127.0.0.1:PORT
listening() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
# wait_port PORT: waits up to 30 s for a listener on 127.0.0.1:PORT
wait_port() {
  for _ in $(seq 60); do
    listening "$1" && return 0
    sleep 0.5
  done
  echo "nothing listens on port $1" >&2; return 1
}

stub_port=$(setting latte.servers | sed 's/.*://')
listening 3306 || service mariadb start
listening 11211 || memcached -d -u root -l 127.0.0.1
if ! listening "$stub_port"; then
  nohup java stubs/LatteStub.java "$stub_port" </dev/null >/tmp/latte-stub.log 2>&1 &
fi
wait_port 3306
wait_port 11211
wait_port "$stub_port"

user=$(setting jdbc.username)
password=$(setting jdbc.password)
mariadb < src/main/resources/schema.sql
mariadb <<SQL
CREATE USER IF NOT EXISTS '$user'@'%' IDENTIFIED BY '$password';
GRANT ALL PRIVILEGES ON upyun.* TO '$user'@'%';
GRANT ALL PRIVILEGES ON upyun_file0.* TO '$user'@'%';
GRANT ALL PRIVILEGES ON upyun_file1.* TO '$user'@'%';
SQL

exec 3<>/dev/tcp/127.0.0.1/11211
printf 'flush_all\r\n' >&3
read -r reply <&3
exec 3>&-
echo "services ready (memcached: $reply)"
