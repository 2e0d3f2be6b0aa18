package com.seldevo.lsw.lspb;

/**
 * Base Class of All of LSPB Exception Classes.
 */
public class LSPBException extends Exception
{

    private static final long serialVersionUID = 1L;

    public LSPBException()
  {
  }

  public LSPBException(String message)
  {
    super(message);
  }

  /**
   * Constructs an exception with a root cause.
   * @param  message The message to provide the client.
   * @param  cause The throwable which caused this exception, forms a chain.
   */
  public LSPBException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Constructs an exception with a root cause and no explicitly specified
   * message.
   */
  public LSPBException(Throwable cause) {
    super(cause);
  }
  
}
