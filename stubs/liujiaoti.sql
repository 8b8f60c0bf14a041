-- Stand-in data for database liujiaoti on the MySQL server db.example: the project tables that ProgramActivity
-- reads for each account's 类别 (test_project_configuration<类别> for 渗滤 cards, seka_comfige<类别> for 金标 cards).
SET NAMES utf8mb4;
CREATE DATABASE IF NOT EXISTS liujiaoti DEFAULT CHARACTER SET utf8mb4;
USE liujiaoti;
DROP TABLE IF EXISTS test_project_configurationA;
CREATE TABLE test_project_configurationA (ID INT PRIMARY KEY, 检测项目 VARCHAR(50), K VARCHAR(20), B VARCHAR(20), R VARCHAR(20), 单位 VARCHAR(20), 说明 VARCHAR(100), 样品名称 VARCHAR(50), 下限 VARCHAR(20), 上限 VARCHAR(20), A_ VARCHAR(20), B_ VARCHAR(20), C_ VARCHAR(20), D_ VARCHAR(20), E_ VARCHAR(20), MODE VARCHAR(20), 限量值 VARCHAR(20), 依据标准 VARCHAR(50), PANDUAN VARCHAR(10), 添加时间 VARCHAR(30), SWITCH1 VARCHAR(4), SWITCH2 VARCHAR(4), SWITCH3 VARCHAR(4), SWITCH4 VARCHAR(4), SWITCH5 VARCHAR(4), SWITCH6 VARCHAR(4), GRAY1 VARCHAR(20), GRAY2 VARCHAR(20), GRAY3 VARCHAR(20), GRAY4 VARCHAR(20), GRAY5 VARCHAR(20), GRAY6 VARCHAR(20), CONTENT1 VARCHAR(20), CONTENT2 VARCHAR(20), CONTENT3 VARCHAR(20), CONTENT4 VARCHAR(20), CONTENT5 VARCHAR(20), CONTENT6 VARCHAR(20));
INSERT INTO test_project_configurationA VALUES
(1, '有机磷农药', '0.02', '0.1', '0.998', 'mg/kg', '蔬菜中有机磷类农药残留', '白菜', '0.05', '5', '0', '0', '0', '0', '0', '一次函数', '0.5', 'GB 2763-2021', '合格', '2026-11-01 09:00:00', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0'),
(2, '二氧化硫', '0', '0', '0.998', 'g/kg', '干制食品中二氧化硫残留', '银耳', '0.01', '2', '0.0002', '0.01', '0', '0', '0', '二次函数', '0.4', 'GB 2760-2014', '合格', '2026-11-01 09:10:00', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0'),
(3, '亚硝酸盐', '0', '0', '0.998', 'mg/kg', '肉制品中亚硝酸盐', '腊肉', '1', '100', '0.00001', '0.0005', '0.5', '0', '0', '三次函数', '30', 'GB 2760-2014', '合格', '2026-11-01 09:20:00', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0'),
(4, '甲醛', '0', '0', '0.998', 'mg/kg', '水发产品中甲醛', '水发鱿鱼', '0.1', '50', '0.000001', '0', '0.0001', '0.05', '0', '四次函数', '10', 'GB 2733-2015', '合格', '2026-11-01 09:30:00', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0'),
(5, '过氧化值', '0', '0', '0.998', 'g/100g', '食用油过氧化值', '食用油', '0', '1', '0', '0', '0', '0', '0', '折线图', '0.25', 'GB 2716-2018', '合格', '2026-11-01 09:40:00', '1', '1', '1', '1', '0', '0', '10', '20', '40', '60', '0', '0', '0', '0.1', '0.25', '0.5', '0', '0'),
(6, '蛋白质', '0.05', '0', '0.998', 'g/100g', '乳制品蛋白质含量', '牛奶', '0', '10', '0', '0', '0', '0', '0', '一次函数', '2.9', 'GB 19301-2010', '不合格', '2026-11-01 09:50:00', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0');
DROP TABLE IF EXISTS seka_comfigeA;
CREATE TABLE seka_comfigeA (ID INT PRIMARY KEY, 检测项目 VARCHAR(50), 门限 VARCHAR(20), 单位 VARCHAR(20), 合格显示 VARCHAR(10), 添加时间 VARCHAR(30), 说明 VARCHAR(100), yangpingmingcheng VARCHAR(50), min VARCHAR(20), max VARCHAR(20));
INSERT INTO seka_comfigeA VALUES
(1, '盐酸克伦特罗', '30', 'μg/kg', '阳性', '2026-11-01 10:00:00', '畜肉中瘦肉精', '猪肉', '0', '100'),
(2, '三聚氰胺', '50', 'mg/kg', '阴性', '2026-11-01 10:10:00', '乳制品中三聚氰胺', '牛奶', '0', '100'),
(3, '黄曲霉毒素B1', '40', 'μg/kg', '阳性', '2026-11-01 10:20:00', '粮油中黄曲霉毒素B1', '花生', '0', '100');
DROP TABLE IF EXISTS test_project_configurationB;
CREATE TABLE test_project_configurationB (ID INT PRIMARY KEY, 检测项目 VARCHAR(50), K VARCHAR(20), B VARCHAR(20), R VARCHAR(20), 单位 VARCHAR(20), 说明 VARCHAR(100), 样品名称 VARCHAR(50), 下限 VARCHAR(20), 上限 VARCHAR(20), A_ VARCHAR(20), B_ VARCHAR(20), C_ VARCHAR(20), D_ VARCHAR(20), E_ VARCHAR(20), MODE VARCHAR(20), 限量值 VARCHAR(20), 依据标准 VARCHAR(50), PANDUAN VARCHAR(10), 添加时间 VARCHAR(30), SWITCH1 VARCHAR(4), SWITCH2 VARCHAR(4), SWITCH3 VARCHAR(4), SWITCH4 VARCHAR(4), SWITCH5 VARCHAR(4), SWITCH6 VARCHAR(4), GRAY1 VARCHAR(20), GRAY2 VARCHAR(20), GRAY3 VARCHAR(20), GRAY4 VARCHAR(20), GRAY5 VARCHAR(20), GRAY6 VARCHAR(20), CONTENT1 VARCHAR(20), CONTENT2 VARCHAR(20), CONTENT3 VARCHAR(20), CONTENT4 VARCHAR(20), CONTENT5 VARCHAR(20), CONTENT6 VARCHAR(20));
INSERT INTO test_project_configurationB VALUES
(1, '吊白块', '0.05', '0', '0.998', 'mg/kg', '米面制品中吊白块', '米粉', '0.1', '20', '0', '0', '0', '0', '0', '一次函数', '1', '卫生部公告', '合格', '2026-11-02 10:00:00', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0'),
(2, '硼砂', '0', '0', '0.998', 'g/kg', '面制品中硼砂', '面条', '0.05', '5', '0.0001', '0.01', '0', '0', '0', '二次函数', '0.1', '卫生部公告', '合格', '2026-11-02 10:10:00', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0');
DROP TABLE IF EXISTS seka_comfigeB;
CREATE TABLE seka_comfigeB (ID INT PRIMARY KEY, 检测项目 VARCHAR(50), 门限 VARCHAR(20), 单位 VARCHAR(20), 合格显示 VARCHAR(10), 添加时间 VARCHAR(30), 说明 VARCHAR(100), yangpingmingcheng VARCHAR(50), min VARCHAR(20), max VARCHAR(20));
INSERT INTO seka_comfigeB VALUES
(1, '莱克多巴胺', '30', 'μg/kg', '阳性', '2026-11-02 11:00:00', '畜肉中莱克多巴胺', '牛肉', '0', '100');
