package ad.manager;

/**
 * The server answered with an error code.
 */
public class ErrorCodeException extends Exception
{
  private final int code;

  public ErrorCodeException(int paramCode, String paramFormat, Object... paramArgs)
  {
    // The message follows String.format rules, so a literal percent sign must be written as %%.
    super(String.format(paramFormat, paramArgs));
    code = paramCode;
  }

  public int getCode()
  {
    return code;
  }
}
