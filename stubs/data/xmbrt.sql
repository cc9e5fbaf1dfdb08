-- Stand-in data for the enterprise quota server: the XMBRT listing DB.
INSERT INTO CHAPTER VALUES('01', '土石方工程', NULL), ('0101', '土方', '01'), ('02', '桥梁工程', NULL);
INSERT INTO QUOTA VALUES('040101001', '挖一般土方', 'm3', '01', '清单: 挖土、运土'),
	('1-1', '人工挖土方', 'm3', '0101', '挖土、装土、修整底边'),
	('1-2', '机械挖土方', 'm3', '0101', '挖土、弃土于槽边'),
	('3-1', '桥面铺装', 'm2', '02', '清理、铺装、养护');
INSERT INTO LISTINGQUOTA VALUES('040101001', '1-1'), ('040101001', '1-2');
INSERT INTO CONTENT VALUES('1-1', 'R0001', 'GS2018'), ('1-2', 'J0002', NULL);
INSERT INTO MATERIAL VALUES('J0002', '履带式挖掘机', '台班', 1250.5), ('J0002', '轮胎式挖掘机', '台班', 980);
INSERT INTO ADJUST VALUES('1-1', '运距增加', 'L', 'YJ', 1, 0.5, 'ADD', '运距1km', '运距每增1km', 10, 1),
	('1-1', '湿土', 'R*1.18', 'XS', NULL, NULL, 'MUL', '干土', '湿土', NULL, NULL),
	('1-2', '坚土', 'J*1.3', 'XS', NULL, NULL, 'MUL', '普通土', '坚土', NULL, NULL);
