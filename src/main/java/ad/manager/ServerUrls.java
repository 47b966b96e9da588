package ad.manager;

/**
 * Every address of the ad server, built from the system property ad.server at each call.
 */
public class ServerUrls
{
  private static String base()
  {
    // The property should not end in a slash, since every path below starts with one.
    return System.getProperty("ad.server", "");
  }

  public static String getAdListUrl()
  {
    return base() + "/list";
  }

  public static String getLimitCountUrl()
  {
    return base() + "/limit";
  }

  public static String getCountUrl()
  {
    return base() + "/count";
  }

  public static String getAdDetailUrl()
  {
    return base() + "/detail";
  }

  public static String getInstalledUrl()
  {
    return base() + "/installed";
  }

  public static String getSwitchUrl()
  {
    return base() + "/switch";
  }
}
