-- Stand-in data for database appdb on the MySQL server db.example: the login accounts (LoginActivity)
-- and the newest app version (GlobalBean.GetVersionFromNet). 类别 names the project tables in liujiaoti.
SET NAMES utf8mb4;
CREATE DATABASE IF NOT EXISTS appdb DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'DB_USER'@'%' IDENTIFIED BY 'DB_PASSWORD';
CREATE USER IF NOT EXISTS 'DB_USER'@'localhost' IDENTIFIED BY 'DB_PASSWORD';
GRANT SELECT ON appdb.* TO 'DB_USER'@'%', 'DB_USER'@'localhost';
GRANT SELECT ON liujiaoti.* TO 'DB_USER'@'%', 'DB_USER'@'localhost';
USE appdb;
DROP TABLE IF EXISTS programloadtable;
CREATE TABLE programloadtable (账号 VARCHAR(50), 密码 VARCHAR(50), 类别 VARCHAR(20));
INSERT INTO programloadtable VALUES ('jiance01', 'jc123456', 'A'), ('jiance02', 'jc654321', 'B');
DROP TABLE IF EXISTS appversion;
CREATE TABLE appversion (version INT, versionName VARCHAR(20), downloadpath VARCHAR(200));
INSERT INTO appversion VALUES (3, '1.2', 'http://download.example/hexagonblueso2-1.2.apk');
