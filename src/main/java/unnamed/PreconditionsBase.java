package unnamed;

/**
 * Base class of PreconditionChecks; it adds nothing of its own.
 */
public class PreconditionsBase {
}
