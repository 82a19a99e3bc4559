package com.rallaza.testing.addons.dbunit.connection;

import com.rallaza.testing.addons.dbunit.IConnectionProvider;

import org.dbunit.database.IDatabaseConnection;

/**
 * A IConnectionProvider which delegates the creation of the connection
 * to an provided listener {@link IConnectionProviderCallbackListener}. 
 */
public class ConnectionProviderCallback extends AbstractPlainTestJdbcProvider
  implements IConnectionProvider
{
  /**
   * Static, so one listener is shared by all instances. It must be set before connections are
   * requested, since providers are created reflectively.
   */
  private static IConnectionProviderCallbackListener myListener = null;
  
  /**
   * Set a Listener which provides the dbunit-Connection.
   * 
   * @param listener
   */
  public static void setConnectionProviderCallbackListener(
      IConnectionProviderCallbackListener listener)
  {
    myListener = listener;
  }  

  /**
   * @return the listener which was set or null if no listener
   *  was provided.
   * @see #setConnectionProviderCallbackListener
   */
  public static IConnectionProviderCallbackListener getConnectionProviderCallbackListener()
  {
    return myListener;
  }    
  
  /**
   * {@inheritDoc}
   */
  @Override
  public IDatabaseConnection getConnection()
  {
    // Returns null when no listener was set. getDatabaseTester still uses the inherited JDBC
    // settings rather than the listener.
    if(getConnectionProviderCallbackListener() != null)
    {
      return getConnectionProviderCallbackListener().getConnectionProviderConnection();
    }
    return null;
  }  
  
}
