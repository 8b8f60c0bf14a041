#!/usr/bin/env bash
# Stand-in for the MySQL server at db.example:3306: starts MariaDB on 127.0.0.1:3306 with its data under
# target/mariadb (as root), then loads appdb.sql and liujiaoti.sql. When it already answers, it only reloads the data.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
data=$here/../target/mariadb
sock=$data/mysqld.sock
if ! mysqladmin --socket="$sock" ping >/dev/null 2>&1; then
  if [ ! -d "$data/mysql" ]; then
    mkdir -p "$data"
    mysql_install_db --user=root --datadir="$data" >"$data/install.log" 2>&1
  fi
  mysqld --user=root --datadir="$data" --socket="$sock" --port=3306 --bind-address=127.0.0.1 \
    --pid-file="$data/mysqld.pid" --log-error="$data/mysqld.err" >/dev/null 2>&1 &
  for _ in $(seq 60); do
    mysqladmin --socket="$sock" ping >/dev/null 2>&1 && break
    sleep 1
  done
fi
mysql --socket="$sock" < "$here/appdb.sql"
mysql --socket="$sock" < "$here/liujiaoti.sql"
echo "MariaDB stand-in ready on 127.0.0.1:3306"
