package tc.voice.iflytek;

@SuppressWarnings(value = {"JavaDoc"})
public final class R {
}
