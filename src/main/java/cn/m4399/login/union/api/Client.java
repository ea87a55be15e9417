package cn.m4399.login.union.api;

/**
 * Client for current device.
 */
public final class Client {
    private String id;

    /**
     * Get the assigned identifier.
     *
     * @return The tenant id.
     */
    public String id() {
        return id;
    }

    /**
     * Set the tenant identifier.
     *
     * @param id
     *         The tenant id.
     *
     * @return This option for late chaining.
     */
    public Client withId(String id) {
        // Sets the id on this same instance and returns it, so chained calls configure one Client.
        // The id stays null until set.
        this.id = id;
        return this;
    }
}
