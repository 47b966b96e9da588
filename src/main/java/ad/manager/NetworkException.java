package ad.manager;

/**
 * The server gave no answer.
 */
public class NetworkException extends Exception
{
  public NetworkException(String paramFormat, Object... paramArgs)
  {
    // Formatted with String.format, so a literal percent sign must be written as %%.
    super(String.format(paramFormat, paramArgs));
  }
}
