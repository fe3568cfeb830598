package f.b;

/**
 * Proxy interface of ModelQuiz (its proxy implements it); nothing calls through it.
 */
public interface c1 {
}
