package f.b;

/**
 * Proxy interface of QuestionData (its proxy implements it); nothing calls through it.
 */
public interface h1 {
}
