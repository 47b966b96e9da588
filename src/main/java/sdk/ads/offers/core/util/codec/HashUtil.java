/*
 * Produces lower-case hex MD5 digests, which BackgroundService uses as package keys and cache
 * keys.
 */
package sdk.ads.offers.core.util.codec;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil
{
  /**
   * Lower-case hex MD5 of the string's UTF-8 bytes.
   */
  public static String hash(String paramString)
  {
    return hex(md5().digest(paramString.getBytes(StandardCharsets.UTF_8)));
  }

  public static MessageDigest md5()
  {
    try
    {
      // Each call returns a new MessageDigest, so callers on different threads never share digest
      // state.
      return MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException localException)
    {
      throw new IllegalStateException(localException);
    }
  }

  public static String hex(byte[] paramBytes)
  {
    StringBuilder localBuilder = new StringBuilder();
    for (byte b : paramBytes) {
      // Masking with 0xff keeps negative bytes positive, and %02x pads, so each byte gives exactly
      // two characters: -1 gives ff and 10 gives 0a.
      localBuilder.append(String.format("%02x", b & 0xff));
    }
    return localBuilder.toString();
  }
}
