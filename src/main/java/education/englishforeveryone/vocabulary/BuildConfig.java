package education.englishforeveryone.vocabulary;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
