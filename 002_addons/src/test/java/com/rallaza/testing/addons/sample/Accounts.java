package com.rallaza.testing.addons.sample;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.sql.DataSource;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceUtils;

/**
 * Class under test of the add-on tests: changes a table of an in-memory H2 database.
 */
public class Accounts
{
  public static final String URL = "jdbc:h2:mem:accounts;DB_CLOSE_DELAY=-1";

  /** Lets a test change what the class does after its calls were recorded. */
  public static int bonus = 0;

  /** The factory whose current session close uses. */
  public static SessionFactory sessionFactory;

  private DataSource myDataSource;

  @Autowired
  public void setDataSource(DataSource dataSource)
  {
    myDataSource = dataSource;
  }

  /**
   * Adds the amount to the balance, stamps the row and returns the new balance.
   */
  public int deposit(int id, int amount) throws SQLException
  {
    Connection connection = myDataSource == null ? DriverManager.getConnection(URL, "sa", "")
        : DataSourceUtils.getConnection(myDataSource);
    try
    {
      PreparedStatement update = connection.prepareStatement(
          "update ACCOUNT set BALANCE = BALANCE + ?, UPDATED = ? where ID = ?");
      update.setInt(1, amount + bonus);
      update.setString(2, String.valueOf(System.nanoTime()));
      update.setInt(3, id);
      update.executeUpdate();
      return balance(connection, id);
    }
    finally
    {
      if (myDataSource == null)
      {
        connection.close();
      }
      else
      {
        DataSourceUtils.releaseConnection(connection, myDataSource);
      }
    }
  }

  /**
   * Deletes the account through the current Hibernate session, which holds the delete until it is
   * flushed.
   */
  public void close(int id)
  {
    Session session = sessionFactory.getCurrentSession();
    session.delete(session.get(Account.class, id));
  }

  public static int balance(int id) throws SQLException
  {
    try (Connection connection = DriverManager.getConnection(URL, "sa", ""))
    {
      return balance(connection, id);
    }
  }

  private static int balance(Connection connection, int id) throws SQLException
  {
    PreparedStatement query = connection.prepareStatement(
        "select BALANCE from ACCOUNT where ID = ?");
    query.setInt(1, id);
    ResultSet result = query.executeQuery();
    result.next();
    return result.getInt(1);
  }

  /**
   * One account with a balance of 100.
   */
  public static void reset() throws SQLException
  {
    bonus = 0;
    try (Connection connection = DriverManager.getConnection(URL, "sa", "");
        Statement statement = connection.createStatement())
    {
      statement.execute("create table if not exists ACCOUNT "
          + "(ID int primary key, BALANCE int, UPDATED varchar(40))");
      statement.execute("delete from ACCOUNT");
      statement.execute("insert into ACCOUNT values (1, 100, 'start')");
    }
  }

  /**
   * A row of ACCOUNT as a Hibernate entity.
   */
  @Entity
  @Table(name = "ACCOUNT")
  public static class Account
  {
    @Id
    private int id;

    private int balance;
  }
}
