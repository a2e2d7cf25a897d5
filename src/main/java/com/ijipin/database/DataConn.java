/*
 * Opens one JDBC connection from the driver, url, user and password in the classpath resource
 * db.properties, and hands it out until close is called.
 */
package com.ijipin.database;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * One database connection, opened with the settings in db.properties on the classpath.
 */
public class DataConn {

	private Connection connection;

	public DataConn() throws SQLException {
		Properties settings = new Properties();
		try (InputStream in = DataConn.class.getResourceAsStream("/db.properties")) {
			settings.load(in);
			Class.forName(settings.getProperty("driver"));
		} catch (IOException | ClassNotFoundException e) {
			// Failing to read the resource or to load the driver both surface as SQLException, so
			// callers catch one type.
			throw new SQLException("db.properties: " + e.getMessage(), e);
		}
		connection = DriverManager.getConnection(settings.getProperty("url"),
				settings.getProperty("user"), settings.getProperty("password"));
	}

	public Connection getConnection() {
		return connection;
	}

	public void close() throws SQLException {
		connection.close();
	}
}
