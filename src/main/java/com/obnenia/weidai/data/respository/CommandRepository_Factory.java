/*
 * Supplies CommandRepository objects to Dagger: create() always returns the one shared factory,
 * while every get() builds a new repository.
 */
package com.obnenia.weidai.data.respository;

import dagger.internal.Factory;

public final class CommandRepository_Factory implements Factory<CommandRepository> {
  private static final CommandRepository_Factory INSTANCE = new CommandRepository_Factory();

  @Override
  public CommandRepository get() {  
      return new CommandRepository();
  }
  public static CommandRepository_Factory create() {  
      return INSTANCE ;
  }
}
