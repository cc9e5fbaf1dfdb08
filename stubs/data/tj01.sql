-- Stand-in data for the enterprise quota server: the 土建定额 DB of 示例建设集团.
INSERT INTO CHAPTER VALUES('A', '砌筑工程', NULL), ('B', '混凝土工程', NULL);
INSERT INTO QUOTA VALUES('A1-1', '砖基础', 'm3', 'A', '调运砂浆、铺砂浆、运砖、砌砖'),
	('A1-2', '砖墙', 'm3', 'A', '调运砂浆、砌砖、安放木砖'),
	('B2-1', '混凝土垫层', 'm3', 'B', '浇捣、养护');
INSERT INTO CONTENT VALUES('A1-1', 'C0101', NULL);
INSERT INTO MATERIAL VALUES('C0101', '标准砖', '千块', 450);
